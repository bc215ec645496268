% polyfit(x,y,n): coefficients, highest power first, of the polynomial of degree n that fits the
% points (x,y) by least squares; a row for polyval.
function p=polyfit(x,y,n)
  m=length(x);
  A=zeros(m,n+1);
  b=zeros(m,1);
  for i=1:m
    for j=1:n+1
      A(i,j)=x(i)^(n+1-j);
    end
    b(i)=y(i);
  end
  c=linsolve(A,b);
  p=zeros(1,n+1);
  for j=1:n+1
    p(j)=c(j);
  end
end
