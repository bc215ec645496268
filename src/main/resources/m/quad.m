% quad(f,a,b): numerical integral of f from a to b by romberg. f is an expression in x, or
% text: an expression in x, the name of a function of one variable, or a handle @(t) ...
function s=quad(f,a,b)
  syms x;
  if isstring(f)
    if isfunction(f)
      f=eval([f '(x)']);
    else
      f=eval(f);
    end
  end
  s=romberg(f,x,a,b);
end
