% std(v): standard deviation of the data v, the square root of var(v) (n-1 in the divisor; n for
% std(v,1)); of a matrix, the standard deviation of each column (a row).
function y=std(v,opt)
  if nargin<2
    opt=0;
  end
  y=sqrt(var(v,opt));
end
