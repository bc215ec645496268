% spline(x,y,xi): value at xi (a number or a vector) of the cubic spline through the points
% (x,y), x ascending, with the not-a-knot ends (the first two pieces are one cubic, and the last
% two); through 3 points the parabola, through 2 the line. When y has two values more than x,
% the first and the last are the slopes at the ends. spline(x,y) gives the spline as ppval takes
% it: a row a piece, its break x(i), then its cubic's coefficients in powers of (t-x(i)).
function yi=spline(x,y,xi)
  n=numel(x);
  s0=0;
  s1=0;
  clamped=numel(y)==n+2;
  if clamped
    s0=y(1);
    s1=y(n+2);
    y=y(2:n+1);
  end
  h=zeros(1,n-1);
  for k=1:n-1
    h(k)=x(k+1)-x(k);
  end
  % second derivatives M at the points
  A=zeros(n,n);
  r=zeros(n,1);
  for k=2:n-1
    A(k,k-1)=h(k-1);
    A(k,k)=2*(h(k-1)+h(k));
    A(k,k+1)=h(k);
    r(k)=6*((y(k+1)-y(k))/h(k)-(y(k)-y(k-1))/h(k-1));
  end
  if clamped
    A(1,1)=2*h(1);
    A(1,2)=h(1);
    r(1)=6*((y(2)-y(1))/h(1)-s0);
    A(n,n-1)=h(n-1);
    A(n,n)=2*h(n-1);
    r(n)=6*(s1-(y(n)-y(n-1))/h(n-1));
  elseif n==2
    % the line: no second derivative
    A=eye(2);
  elseif n==3
    % the parabola: one second derivative throughout
    A(1,1)=1;
    A(1,2)=-1;
    A(3,2)=1;
    A(3,3)=-1;
  else
    A(1,1)=h(2);
    A(1,2)=-h(1)-h(2);
    A(1,3)=h(1);
    A(n,n-2)=h(n-1);
    A(n,n-1)=-h(n-2)-h(n-1);
    A(n,n)=h(n-2);
  end
  M=linsolve(A,r);
  if nargin<3
    yi=zeros(n-1,5);
    for i=1:n-1
      yi(i,:)=[x(i) (M(i+1)-M(i))/(6*h(i)) M(i)/2 (y(i+1)-y(i))/h(i)-h(i)*(2*M(i)+M(i+1))/6 y(i)];
    end
    return;
  end
  yi=xi;
  for j=1:numel(xi)
    t=xi(j);
    i=1;
    while i<n-1
      if t<=x(i+1)
        break;
      end
      i=i+1;
    end
    a=x(i+1)-t;
    b=t-x(i);
    yi(j)=(M(i)*a^3+M(i+1)*b^3)/(6*h(i))+(y(i)/h(i)-M(i)*h(i)/6)*a+(y(i+1)/h(i)-M(i+1)*h(i)/6)*b;
  end
end
